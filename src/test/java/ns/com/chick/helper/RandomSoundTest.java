/*
 * Draws 100 success and 100 wrong sounds and checks that each list's distinct sound names are all
 * seen. The count of distinct names must equal the list size, which holds only if every listed
 * sound was drawn at least once.
 */
package ns.com.chick.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import ns.com.chick.AppTest;

public class RandomSoundTest extends AppTest {

    @Test
    public void successAndWrongSoundsCanBeEveryListedSound() {
        Set<String> success = new HashSet<>(), wrong = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            success.add(AppUtils.randomSuccessModel().Sound);
            wrong.add(AppUtils.randomWrongModel().Sound);
        }
        assertEquals(AppUtils.getSuccessModels().size(), success.size());
        assertEquals(AppUtils.getWrongModels().size(), wrong.size());
    }
}
