/*
 * Flattens a set of LibraryVersion entries into one string in the set's iteration order and keeps
 * it next to a ComponentAdapter. For example, {a 1.0, b 2.0} becomes "a/1.0 b/2.0", and an empty
 * set gives "".
 */
package versions;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersions {
    public final String versionList;
    public final ComponentAdapter versionInfo;

    public LibraryVersions(Set set, ComponentAdapter componentAdapter) {
        this.versionList = joinVersions(set);
        this.versionInfo = componentAdapter;
    }

    public static String joinVersions(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            // A separator is appended only between entries, so the result has no trailing space.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
