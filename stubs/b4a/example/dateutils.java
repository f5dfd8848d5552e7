// Stand-in for the DateUtils library module (not served by any registry): only a field type here.
package b4a.example;

public class dateutils {
}
