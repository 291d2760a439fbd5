/*
 * Declares attach, resume and detach callbacks for implementing components.
 */
package com.calrezo.commonframework.common.base.frame;

public interface ILifeCycle {
    void onAttach();

    void onResume();

    void onDetach();
}
