package com.solvora.h5.cache.library;

/**
 * 缓存状态.
 */
public class SusunCache {

    /**
     * 缓存统计变化回调.
     * totalSize: 请求总数, reuseSize: 缓存命中数(assets或磁盘), assetSize: assets命中数, jsSize: js请求数, imgSize: 图片请求数
     */
    public interface ChangeStateCallBack {
        void onStateChange(int totalSize, int reuseSize, int assetSize, int jsSize, int imgSize);
    }
}
