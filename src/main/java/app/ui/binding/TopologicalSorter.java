package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import telrivik.screenmirroring.miracast.R;

import java.util.ArrayList;
import java.util.HashSet;

public final class TopologicalSorter {

    public final Object sorted;

    public final Object visiting;

    public final Object graph;

    public final Object pool;

    public TopologicalSorter() {
        // Constructor to initialize the embedded data structures
        this.pool = new androidx.core.util.Pools.SimplePool<>(10);
        this.graph = new androidx.collection.SimpleArrayMap<>();
        this.sorted = new ArrayList<>();
        this.visiting = new HashSet<>();
    }

    public TopologicalSorter(Object root, Object back, Object skip, Object title) {
        this.pool = root;
        this.graph = back;
        this.sorted = skip;
        this.visiting = title;
    }

    // The onboarding top bar's views under the names its screens read.
    public ImageView getBackIcon() {
        return (ImageView) graph;
    }

    public TextView getHelpText() {
        return (TextView) sorted;
    }

    public TextView getTitleText() {
        return (TextView) visiting;
    }

    public static TopologicalSorter bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.ob_top_back;
            ImageView back = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.ob_top_skip;
            TextView skip = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }

            id = R.id.ob_top_title;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new TopologicalSorter((ConstraintLayout) rootView, back, skip, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Depth-first post-order walk: a node goes into sorted only after all its children, so
     * children always come before their parents. Recursion depth grows with the longest chain.
     */
    public void visit(Object node, ArrayList sorted, HashSet visited) {
        // If the node is already in the sorted, ignore it
        if (sorted.contains(node))
            return;

        // if the node is already in the set of visited nodes, but not in sorted, we have a cycle
        if (visited.contains(node))
            throw new RuntimeException("This graph contains cyclic dependencies");

        //      Add the node to the Set of already visited nodes
        visited.add(node);

        // A node with no entry in graph gives null and is treated as a leaf.
        ArrayList children = (ArrayList) ((androidx.collection.SimpleArrayMap) graph).get(node);

        if (children != null) {
            int size = children.size();
            for (int index = 0; index < size; index++) {
                visit(children.get(index), sorted, visited);
            }
        }

        // Removing the node once it is finished keeps visited to the current path only. A node
        // reached again by another path is caught by the sorted check, not reported as a cycle.
        visited.remove(node);
        sorted.add(node);

    }
}
