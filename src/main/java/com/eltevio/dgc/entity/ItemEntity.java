/*
 * Holds one menu item as a mutable bean: a display name and an icon drawable id, which stays 0
 * until setDrawableId is called, since neither constructor sets it.
 */
package com.eltevio.dgc.entity;

/**
 * One item of a menu: its name and icon.
 */
public class ItemEntity {
    private String itemName;
    private int drawableId;

    public ItemEntity() {
    }

    public ItemEntity(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }
}
