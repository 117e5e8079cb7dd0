package com.zallavo.im.route;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Route provider that performs the actual navigation with the routed extras.
 */
public interface ActionProvider2 extends IProvider {

    /**
     * Called by UriRouter.navigate with the same extras that were used to build the route.
     */
    void open(Bundle bundle);

}
