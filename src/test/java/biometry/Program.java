/*
 * Starts the program on a daemon thread, runs calls on the JavaFX thread and waits for their
 * results, and reads or resets the database row the program writes. Each wait gives up after 30
 * seconds with a test failure. start must precede any helper that touches the scene, because the
 * JavaFX toolkit exists only once Main has launched it.
 */
package biometry;

import static org.junit.jupiter.api.Assertions.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Runs biometry.Main as a user starts it, against the MariaDB that .ci/run starts on localhost:3307,
 * and reads back what it shows and stores.
 */
class Program {
    static final String DB_URL="jdbc:mysql://localhost:3307/biometry";
    static final String FINGERS="src/test/resources/fingers/";

    /** Starts Main with the mode, the choice and the database parameters, and waits for its window. */
    static void start(String mode,String choice){
        String[] args={"--mode="+mode,"--choice="+choice,"--host=localhost:3307","--username=biometry",
            "--password=biometry","--db_name=biometry","--db_table=fingerprints","--key_column=person_id",
            "--val=P-001","--left_column=left_finger","--right_column=right_finger"};
        // Main.main blocks inside launch, so it runs on a thread of its own, marked daemon so that
        // it does not keep the test JVM alive.
        Thread main=new Thread(()->Main.main(args));
        main.setDaemon(true);
        main.start();
        waitFor(()->{
            // Platform.runLater, called inside fx outside its try, throws IllegalStateException
            // while the toolkit is not yet started, which counts here as not ready.
            try{return fx(()->mainWindow()!=null);}catch(IllegalStateException e){return false;}
        });
    }

    /**
     * Returns the root with the id bPane from the first open window that has one, or null. Views
     * opened by newView load the same main.fxml, so their roots match as well.
     */
    static Parent mainWindow(){
        return Window.getWindows().stream().map(w->w.getScene().getRoot())
            .filter(root->"bPane".equals(root.getId())).findFirst().orElse(null);
    }

    /** Loads the view as Main does, in a window of its own. */
    static FXMLLoader newView() throws Exception{
        return fx(()->{
            FXMLLoader loader=new FXMLLoader(Main.class.getResource("main.fxml"));
            Stage stage=new Stage();
            stage.setScene(new Scene(loader.load()));
            stage.show();
            return loader;
        });
    }

    static void press(Parent view,String button){
        fx(()->{((Button)view.lookup(button)).fire();return null;});
    }

    /**
     * Runs call on the JavaFX thread and waits at most 30 seconds, turning an exception or a
     * timeout into an AssertionError. If it is called on that thread itself, it always times out.
     */
    static <T> T fx(Callable<T> call){
        CompletableFuture<T> result=new CompletableFuture<>();
        Platform.runLater(()->{
            try{result.complete(call.call());}catch(Throwable e){result.completeExceptionally(e);}
        });
        try{return result.get(30,TimeUnit.SECONDS);}catch(Exception e){throw new AssertionError(e);}
    }

    static void waitFor(Callable<Boolean> condition){
        try{
            // Polls every 100 ms; an exception thrown by the condition fails the test at once
            // instead of being retried.
            for(long end=System.currentTimeMillis()+30000;System.currentTimeMillis()<end;Thread.sleep(100)){
                if(condition.call())return;
            }
        }catch(Exception e){throw new AssertionError(e);}
        fail("timed out");
    }

    /** The text of a capture pane's status label, its first child. */
    static String text(Parent pane){
        return fx(()->((Label)pane.getChildrenUnmodifiable().get(0)).getText());
    }

    static void waitForText(Parent pane,String text){
        waitFor(()->text.equals(text(pane)));
    }

    /** A connection to the tests' database, as the user the program is started with. */
    static Connection database() throws Exception{
        return DriverManager.getConnection(DB_URL,"biometry","biometry");
    }

    /** The one row that the tests enroll, with both fingers empty. */
    static void resetRow() throws Exception{
        // Deletes every row, then inserts the key alone, so both finger columns start unset.
        try(Connection c=database()){
            c.createStatement().executeUpdate("delete from fingerprints");
            PreparedStatement insert=c.prepareStatement("insert into fingerprints (person_id) values (?)");
            insert.setString(1,"P-001");
            insert.executeUpdate();
        }
    }

    /** Waits until the program holds no connection to the database; the caller's own is not counted. */
    static void waitForNoConnections(){
        waitFor(()->{
            try(Connection c=database();
                ResultSet n=c.createStatement().executeQuery(
                    "select count(*) from information_schema.processlist where user='biometry' and id<>connection_id()")){
                n.next();
                return n.getInt(1)==0;
            }
        });
    }

    static void sql(String statement) throws Exception{
        try(Connection c=database()){
            c.createStatement().executeUpdate(statement);
        }
    }

    static byte[] stored(String column) throws Exception{
        try(Connection c=database();
            PreparedStatement stmt=c.prepareStatement("select "+column+" from fingerprints where person_id=?")){
            stmt.setString(1,"P-001");
            ResultSet row=stmt.executeQuery();
            row.next();
            // Gives null for an SQL NULL column, which is how the tests see a finger that is not
            // enrolled. With no matching row, next is false and getBytes throws SQLException.
            return row.getBytes(1);
        }
    }
}
