/*
 * Checks that each of the three rows of the class choice starts a single-play match whose player
 * has that class's name and its own starting bombs, bomb power, lives and speed.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CharacterChoiceTest extends Phone {

    @Test
    public void eachClassGivesItsOwnBombsPowerSpeedAndLives() {
        String[] names = {"Strength", "Agility", "Intelligent"};
        // The columns are bombs, power and lives; Intelligent, for instance, expects 3, 3 and 1.
        int[][] bombsPowerLives = {{1, 3, 2}, {1, 2, 2}, {3, 3, 1}};
        float[] speed = {1, 1.5F, 0.75F};
        for (int row = 0; row < 3; row++) {
            startMatch(row);
            Character me = Game.player[Game.you];
            assertEquals(names[row], me.className);
            assertEquals(bombsPowerLives[row][0], me.nBoom);
            assertEquals(bombsPowerLives[row][1], me.bombPower);
            assertEquals(bombsPowerLives[row][2], me.lives);
            assertEquals(speed[row], me.speed, 0);
        }
    }
}
