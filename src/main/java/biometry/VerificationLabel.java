/*
 * Holds only an empty main method, which does nothing when run.
 */
package biometry;

public class VerificationLabel {
    public static void main(String[] args) {
    }
}
