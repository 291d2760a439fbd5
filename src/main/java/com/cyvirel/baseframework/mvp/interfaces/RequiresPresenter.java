/*
 * Annotation naming a Presenter class. RUNTIME retention keeps it readable by reflection, and
 * @Inherited lets subclasses of an annotated class report it too.
 */
package com.cyvirel.baseframework.mvp.interfaces;

import com.cyvirel.baseframework.mvp.presenter.Presenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface RequiresPresenter {
    Class<? extends Presenter> value();
}
