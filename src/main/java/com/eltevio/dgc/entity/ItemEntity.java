package com.eltevio.dgc.entity;

/**
 * One entry of a pop-up menu.
 */
public class ItemEntity {
    private String itemName;

    public ItemEntity(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }
}
