/*
 * Mutable description of one dex entry from the plugin config: name, file path, a dummy class
 * name, a new-instance flag, priority, interface names, and an IGPApi slot. It is also its own
 * Comparator, so any instance can be handed to a sort to order entries by ascending priority.
 */
package com.veltevio.sdkf.data;

import com.veltevio.sdk.access.IGPApi;

import java.util.Comparator;
import java.util.Set;

/** 插件配置中的一个dex，按priority从小到大加载. */
public class DexInfo implements Comparator<DexInfo> {
    private String name;
    private String path;
    private String dummyClass;
    private boolean newInstance;
    private int priority;
    private Set<String> interfaces;
    private IGPApi api;

    /**
     * Compares only the two arguments, never this instance; Integer.compare avoids subtraction
     * overflow, and equal priorities give 0, so a stable sort such as Collections.sort keeps their
     * input order.
     */
    @Override
    public int compare(DexInfo a, DexInfo b) {
        return Integer.compare(a.priority, b.priority);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDummyClass() {
        return dummyClass;
    }

    public void setDummyClass(String dummyClass) {
        this.dummyClass = dummyClass;
    }

    public boolean isNewInstance() {
        return newInstance;
    }

    public void setNewInstance(boolean newInstance) {
        this.newInstance = newInstance;
    }

    /**
     * Priority has no getter; in this class it is read only by compare.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Returns the stored set itself, so changes made through it affect this entry.
     */
    public Set<String> getInterfaces() {
        return interfaces;
    }

    public void setInterfaces(Set<String> interfaces) {
        this.interfaces = interfaces;
    }

    public IGPApi getApi() {
        return api;
    }

    public void setApi(IGPApi api) {
        this.api = api;
    }
}
