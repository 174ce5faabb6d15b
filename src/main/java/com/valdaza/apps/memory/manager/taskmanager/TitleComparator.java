/*
 * Compares HashMap entries by their title string, ignoring case, so "apple" sorts before "Banana".
 * A missing title in either map throws NullPointerException.
 */
package com.valdaza.apps.memory.manager.taskmanager;

import java.util.Comparator;
import java.util.HashMap;

final class TitleComparator implements Comparator {
    final BootKillerFragment owner;

    TitleComparator(BootKillerFragment fragment) {
        owner = fragment;
    }

    @Override
    public final int compare(Object p1, Object p2) {
        HashMap map1 = (HashMap) p1;
        HashMap map2 = (HashMap) p2;
        String title1 = (String) map1.get("title");
        String title2 = (String) map2.get("title");
        return title1.compareToIgnoreCase(title2);
    }
}
