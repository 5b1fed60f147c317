/*
 * Checks that starting the game without a display opens the main menu with its message bundle and
 * UI skin loaded, and that queued toasts are shown one at a time and removed once their time is
 * up. Each test starts its own game, and the second advances it with timed frames.
 */
package uk.belbetec.slidepuzzlefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

public class SlidePuzzleFreeTest {

    @Test
    public void createOpensTheMainMenuWithTheBundleAndTheSkin() {
        SlidePuzzleFree game = HeadlessGame.start(mock(ActionResolver.class));

        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertEquals("Shuffle", SlidePuzzleFree.myBundle.format("shuffleKey"));
        assertTrue(game.skin.has("big", Label.LabelStyle.class));
        assertTrue(game.skin.has("default", SelectBox.SelectBoxStyle.class));
    }

    @Test
    public void queuedToastsShowOneAfterAnotherForTheirLengthAndFade() throws Exception {
        SlidePuzzleFree game = HeadlessGame.start(mock(ActionResolver.class));
        // Reads the private toast list by reflection and keeps that reference, so its size can be
        // checked after each frame.
        Field field = SlidePuzzleFree.class.getDeclaredField("toasts");
        field.setAccessible(true);
        List<?> toasts = (List<?>) field.get(game);

        game.toastLong("first");
        game.toastShort("second");
        // Keeps the second toast so the test can show it is the one left once the first is gone.
        Object second = toasts.get(1);

        // LONG shows 3.5 s and fades over 1.2 s; the second waits until the first is over.
        HeadlessGame.frame(game, 4.5f);
        assertEquals(2, toasts.size());
        HeadlessGame.frame(game, 0.5f);
        // The total is now 5.0 s, past the first toast's 3.5 + 1.2 = 4.7 s.
        assertEquals(1, toasts.size());
        assertEquals(second, toasts.get(0));
        // SHORT is over sooner: 2 s and the fade, counted from its first frame of 0.5 s.
        HeadlessGame.frame(game, 2.6f);
        // The second toast has had 0.5 + 2.6 = 3.1 s of its 3.2 s.
        assertEquals(1, toasts.size());
        HeadlessGame.frame(game, 0.2f);
        assertTrue(toasts.isEmpty());
    }
}
