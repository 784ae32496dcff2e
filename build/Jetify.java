/*
 * Walks every directory named on the command line and rewrites each .class file under it in place.
 * ASM reads the bytes, a ClassRemapper passes every internal class name through REMAPPER, and a
 * ClassWriter writes the result over the same file. REMAPPER moves names under
 * android/support/annotation/ to androidx/annotation/, and looks every other name up in CLASSES by
 * its outer class, keeping any nested part. A second run changes nothing more, since the new names
 * are neither under the annotation prefix nor keys of CLASSES.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;

/**
 * What an Android build's Jetifier does: some AARs (ARouter, SmartRefreshLayout) were compiled
 * against the old support library, so their class files are rewritten to name the androidx
 * classes that replace it. Usage: java -cp asm:asm-commons build/Jetify.java DIR...
 */
public class Jetify {
    /**
     * Keys and values are internal names, with slashes and no .class. Only top-level classes are
     * listed, because REMAPPER matches nested ones through their outer name. Map.ofEntries throws
     * on a duplicate key when the class loads.
     */
    static final Map<String, String> CLASSES = Map.ofEntries(
            Map.entry("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
            Map.entry("android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"),
            Map.entry("android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"),
            Map.entry("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"),
            Map.entry("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"),
            Map.entry("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
            Map.entry("android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"),
            Map.entry("android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"),
            Map.entry("android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"),
            Map.entry("android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"),
            Map.entry("android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"),
            Map.entry("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"),
            Map.entry("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
            Map.entry("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
            Map.entry("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
            Map.entry("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
            Map.entry("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"));

    static final Remapper REMAPPER = new Remapper() {
        @Override
        public String map(String name) {
            // The whole annotation package moves at once. 27 is the length of the prefix, so
            // android/support/annotation/NonNull becomes androidx/annotation/NonNull.
            if (name.startsWith("android/support/annotation/")) return "androidx/annotation/" + name.substring(27);
            // A nested class keeps its $ suffix: android/support/v7/widget/RecyclerView$Adapter
            // looks up android/support/v7/widget/RecyclerView and comes out as
            // androidx/recyclerview/widget/RecyclerView$Adapter. A name that is not in CLASSES is
            // returned unchanged.
            int inner = name.indexOf('$');
            String outer = inner < 0 ? name : name.substring(0, inner);
            String mapped = CLASSES.get(outer);
            return mapped == null ? name : mapped + (inner < 0 ? "" : name.substring(inner));
        }
    };

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            try (Stream<Path> files = Files.walk(Path.of(dir))) {
                // The cast turns the filtered stream into an Iterable, so the loop body can throw
                // IOException, which a forEach lambda could not. The try closes the directory
                // walk.
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    ClassReader reader = new ClassReader(Files.readAllBytes(file));
                    // With flags 0, ASM recomputes neither maxs nor frames and keeps the ones it
                    // read, which is enough because renaming changes no stack sizes.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, REMAPPER), 0);
                    // The file is overwritten in place, with no backup.
                    Files.write(file, writer.toByteArray());
                }
            }
        }
    }
}
