/*
 * Maps item types to their renderers, built once from the list a subclass supplies.
 */
package com.zallavo.im.adapters.draggable;

import android.util.SparseArray;

import com.zallavo.im.adapters.contact.ItemRenderer;

import java.util.ArrayList;
import java.util.List;

public abstract class RendererRegistry {
    SparseArray<ItemRenderer> renderers = new SparseArray<>();

    public RendererRegistry() {
        // createRenderers runs inside this constructor, before a subclass's own field
        // initializers, so it must not depend on them.
        List<ItemRenderer> rendererList = createRenderers();
        for (ItemRenderer itemRenderer : rendererList) {
            register(itemRenderer);
        }
    }


    public abstract List<ItemRenderer> createRenderers();

    private void register(ItemRenderer renderer) {
        // Keyed by renderer type; a later renderer with the same type replaces the earlier one.
        renderers.put(renderer.getRendererType(), renderer);
    }

    public List<ItemRenderer> getRenderers() {
        // Returns a fresh list in ascending type order, the order in which SparseArray keeps its
        // keys.
        List<ItemRenderer> renderers = new ArrayList<>();
        for (int i = 0; i < this.renderers.size(); i++) {
            renderers.add(this.renderers.valueAt(i));
        }
        return renderers;
    }

    public ItemRenderer getRenderer(int type) {
        // Null for an unregistered type.
        return renderers.get(type);
    }
}
