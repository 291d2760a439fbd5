package com.cyvirel.baseframework.common.view.pickerview.adapter;

/**
 * 适配器接口
 * Wheel View Component
 */
public interface WheelAdapter<T> {

    /**
     * 获取项目数
     * @return the items count
     */
    int getItemsCount();

    /**
     * 根据索引获取对应的元素
     * @param index the item index
     * @return the adapter item
     */
    T getItem(int index);

    /**
     * 根据传递的参数获取索引
     * @param item the item
     * @return the item index
     */
    int indexOf(T item);
}
