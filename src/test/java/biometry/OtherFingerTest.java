/*
 * Checks that, with a choice that names neither finger, each button answers once with a status
 * naming a finger, and that both buttons are then disabled.
 */
package biometry;

import static biometry.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.Parent;
import javafx.scene.control.Label;

import org.junit.jupiter.api.Test;

/** Verification mode with a choice that names neither finger, so both buttons are enabled. */
class OtherFingerTest {
    @Test
    void turnsDownEachFingerOnceAndOnlyOnce(){
        start("Verification","Neither");
        Parent view=fx(Program::mainWindow);
        Label status=(Label)view.lookup("#status");
        press(view,"#btn");
        assertEquals("You have opted to verify the right finger",fx(status::getText));
        press(view,"#btn1");
        assertEquals("You have opted to verify the left finger",fx(status::getText));
        // JavaFX ignores fire() on a disabled button, so this is what keeps either finger from
        // being answered twice.
        assertTrue(fx(()->view.lookup("#btn").isDisabled()&&view.lookup("#btn1").isDisabled()));
    }
}
