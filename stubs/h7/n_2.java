// Stand-in for Kotlin's index-overflow throw under its shrunk name; hands on to kotlin-stdlib.
package h7;

import kotlin.collections.CollectionsKt;

public final class n_2 {
    public static void k() {
        CollectionsKt.throwIndexOverflow();
    }
}
