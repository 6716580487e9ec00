/*
 * Drives the program started in enrollment mode for the left finger. It checks that each button
 * fills only its own column, that a failed write is not reported as success, and that no
 * connection is left open. Each test begins with the one row emptied and the reader pointed at the
 * enroll samples, so the tests do not depend on their order.
 */
package biometry;

import static biometry.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EnrollmentModeTest {
    @BeforeAll
    static void startProgram(){
        start("Enrollment","Left");
    }

    @BeforeEach
    void emptyRow() throws Exception{
        resetRow();
        // The capture reads this property each time it starts, so setting it after the program is
        // running still governs the next capture.
        System.setProperty("fingerprint.reader",FINGERS+"enroll");
    }

    @Test
    void startShowsTheModeWithBothButtonsEnabled(){
        Parent view=fx(Program::mainWindow);
        assertEquals("Enrollment",fx(()->((ComboBox<?>)view.lookup("#choiceBox")).getPromptText()));
        assertFalse(fx(()->view.lookup("#btn").isDisabled()));
        assertFalse(fx(()->view.lookup("#btn1").isDisabled()));
    }

    /** The folder starts with a file that is not an image: it is skipped and four captures follow. */
    @Test
    void enrollsTheLeftFingerIntoItsColumn() throws Exception{
        waitForText(enroll("#btn"),"successful");
        assertNotNull(stored("left_finger"));
        assertNull(stored("right_finger"));
        waitForNoConnections();
    }

    @Test
    void enrollsTheRightFingerIntoItsColumnOnly() throws Exception{
        waitForText(enroll("#btn1"),"successful");
        assertNotNull(stored("right_finger"));
        assertNull(stored("left_finger"));
    }

    /** A write that fails, here to a table that is gone, is no success, and its connection is closed. */
    @Test
    void failedWriteIsNotShownAsSuccessful() throws Exception{
        sql("rename table fingerprints to away");
        try{
            Parent pane=enroll("#btn");
            // Either outcome ends the wait, so a wrongly reported success fails the assertion
            // below instead of only timing out.
            waitFor(()->text(pane).startsWith("0 ")||text(pane).equals("successful"));
            assertEquals("0 more samples needed",text(pane));
            waitForNoConnections();
        }finally{
            // This runs in finally so that a failed assertion does not leave the later tests
            // without their table.
            sql("rename table away to fingerprints");
        }
    }

    /**
     * Presses the button in a fresh view and returns the second child of #vbox, which must be an
     * EnrollmentLabel with nothing after it.
     */
    private Parent enroll(String button) throws Exception{
        Parent view=newView().getRoot();
        VBox vbox=(VBox)view.lookup("#vbox");
        press(view,button);
        Parent pane=fx(()->(Parent)vbox.getChildren().get(1));
        assertTrue(pane instanceof EnrollmentLabel);
        assertEquals(2,fx(()->vbox.getChildren().size()));
        return pane;
    }

    @Test
    void enrollmentPaneForCallersStoresNothing() throws Exception{
        EnrollmentPane pane=fx(()->{
            EnrollmentPane p=new EnrollmentPane();
            Stage stage=new Stage();
            stage.setScene(new Scene(p));
            stage.show();
            return p;
        });
        waitForText(pane,"successful");
        assertNull(stored("left_finger"));
        assertNull(stored("right_finger"));
    }
}
