// Stand-in for the B4A runtime (not served by any registry): the screen values passed to the
// designer scripts.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
}
