/*
 * Starts the program in verification mode for the left finger and enrolls that finger once. It
 * then checks the opening state, the match result for a sample of the same finger and of another,
 * and the error path when no reader folder is set.
 */
package biometry;

import static biometry.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VerificationModeTest {
    @BeforeAll
    static void startAndEnrollLeft() throws Exception{
        start("Verification","Left");
        resetRow();
        System.setProperty("fingerprint.reader",FINGERS+"enroll");
        // The wait holds back every test until this enrollment reports success.
        waitForText(fx(()->new EnrollmentLabel("left")),"successful");
    }

    @Test
    void startShowsTheChoiceAndDisablesTheOtherFinger(){
        Parent view=fx(Program::mainWindow);
        assertEquals("Verification for Left finger ",fx(()->((Label)view.lookup("#status")).getText()));
        assertFalse(fx(()->view.lookup("#btn").isDisabled()));
        assertTrue(fx(()->view.lookup("#btn1").isDisabled()));
    }

    @Test
    void verifiesTheEnrolledFingerAndRejectsAnother() throws Exception{
        assertEquals("Verified ",verifyLeft("same"));
        assertEquals("Not Verified ",verifyLeft("other"));
        waitForNoConnections();
    }

    private String verifyLeft(String folder) throws Exception{
        // Each call points the reader at another folder before opening a fresh view, since the
        // capture reads the property when it starts.
        System.setProperty("fingerprint.reader",FINGERS+folder);
        Parent view=newView().getRoot();
        press(view,"#btn");
        Parent pane=fx(()->(Parent)((VBox)view.lookup("#vbox")).getChildren().get(1));
        assertTrue(pane instanceof VerificationPane);
        // "Not Verified " also contains "Verified ", so this waits for either outcome before the
        // text is read.
        waitFor(()->text(pane).contains("Verified "));
        return text(pane);
    }

    @Test
    void noReaderOpensOneErrorWindow() throws Exception{
        System.clearProperty("fingerprint.reader");
        FXMLLoader loader=newView();
        Parent view=loader.getRoot();
        press(view,"#btn");
        assertEquals(1,errorWindows());
        // A second, direct call to verify must not open another error window, nor leave a
        // VerificationPane in the view.
        fx(()->{((Controller)loader.getController()).verify("left");return null;});
        assertEquals(1,errorWindows());
        assertFalse(fx(()->((VBox)view.lookup("#vbox")).getChildren().get(1) instanceof VerificationPane));
    }

    private long errorWindows(){
        return fx(()->Window.getWindows().stream().filter(w->w.getScene().getRoot().getChildrenUnmodifiable().stream()
            .anyMatch(n->n instanceof Label&&((Label)n).getText().startsWith("Something went wrong"))).count());
    }
}
