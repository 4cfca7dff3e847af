/*
 * Makes the classes at a dex path loadable through the host class loader by using reflection. It
 * builds a DexClassLoader for the path, reads the pathList field and its dexElements array from
 * both loaders, and writes a merged array back into the host. A class lookup before the merge
 * skips all of this when the class is already present. The same lookup afterwards gives the
 * result.
 */
package com.veltevio.sdkf.loader;

import com.veltevio.sdkf.util.TagLogger;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

public class DexInjector {
    private static final String TAG = "DexInjector";

    /**
     * 把dex注入到宿主的ClassLoader中：dummyClass已经能加载时直接返回true，
     * 否则把DexClassLoader的dexElements合并到宿主的dexElements前面，返回之后能否加载dummyClass.
     */
    public static boolean inject(String dexPath, String odexDir, String libDir, String dummyClass) {
        if (canLoad(dummyClass)) {
            return true;
        }
        try {
            // The host must be a BaseDexClassLoader, because pathList is read through that class.
            // Otherwise the caught exception is logged and the final lookup decides the return
            // value.
            ClassLoader host = DexInjector.class.getClassLoader();
            DexClassLoader dexLoader = new DexClassLoader(dexPath, odexDir, libDir, host);
            Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
            pathListField.setAccessible(true);
            Object hostPathList = pathListField.get(host);
            Field elementsField = hostPathList.getClass().getDeclaredField("dexElements");
            elementsField.setAccessible(true);
            // pathList read from the new loader, and its dexElements read with the same Field,
            // assume both loaders share one pathList class.
            Object dexElements = elementsField.get(pathListField.get(dexLoader));
            Object hostElements = elementsField.get(hostPathList);
            int dexLength = Array.getLength(dexElements);
            int hostLength = Array.getLength(hostElements);
            // The component type comes from the new loader's array. With 1 new element and 3 host
            // elements, the result has 4 slots and the new element at index 0, so its classes are
            // found before the host's.
            Object merged = Array.newInstance(dexElements.getClass().getComponentType(), dexLength + hostLength);
            System.arraycopy(dexElements, 0, merged, 0, dexLength);
            System.arraycopy(hostElements, 0, merged, dexLength, hostLength);
            elementsField.set(hostPathList, merged);
        } catch (Exception e) {
            TagLogger.log(TAG, "inject " + dexPath + " fail: " + e);
        }
        return canLoad(dummyClass);
    }

    private static boolean canLoad(String className) {
        try {
            return Class.forName(className) != null;
        } catch (Throwable e) {
            return false;
        }
    }
}
