package biometry;

/**
 * The capture panes only construct it; it holds nothing.
 */
public class ConnectionToUrl {
}
