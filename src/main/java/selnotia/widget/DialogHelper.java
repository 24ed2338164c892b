package selnotia.widget;

/**
 * Holds a screen's dialogs; the post screen keeps a field of it.
 */
public class DialogHelper {
}
