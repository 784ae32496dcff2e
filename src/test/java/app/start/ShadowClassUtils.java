/*
 * Replaces ClassUtils.getFileNameByPackageName. It asks the class loader for every resource
 * directory matching the package path, such as com/x/routes for com.x.routes, and returns the
 * qualified names of the .class files directly inside them. Only file URLs are read, so classes of
 * the package inside a jar are not listed, and subpackages are not walked.
 */
package app.start;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * Robolectric stands in for the device here: ARouter finds its route tables by listing the classes
 * of a package in the APK's dex files, which a JVM doesn't have, so this lists them from the class
 * path instead.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        // getResources returns one URL per class-path entry holding the package, such as separate
        // main and test output directories, and the names from all of them are merged into one
        // set.
        Enumeration<URL> dirs = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            if (!"file".equals(url.getProtocol())) continue;
            File[] files = new File(url.toURI()).listFiles();
            if (files == null) continue;
            for (File file : files) {
                String name = file.getName();
                // The six characters removed are the .class suffix; nested classes such as
                // Routes$1 are kept under their binary names.
                if (name.endsWith(".class")) names.add(packageName + "." + name.substring(0, name.length() - 6));
            }
        }
        return names;
    }
}
