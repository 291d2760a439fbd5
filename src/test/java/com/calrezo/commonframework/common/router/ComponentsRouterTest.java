/*
 * Tests the seller sub-router that ComponentsManageService sets up. addHostPage registers a fake
 * activity in Robolectric's package manager with an int stored under the components meta-data key.
 * scan runs the service's intent handling so the router learns such pages. The first test jumps by
 * key and by class name, and checks the extras, the new-task flag when starting from the
 * application context, and the refusals for an unknown key or another router name. The second test
 * checks that ImplComponentsSchemeHandler returns whatever its fallback returns for a path no
 * component claims.
 */
package com.calrezo.commonframework.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.calrezo.commonframework.common.base.WebActivity;
import com.calrezo.commonframework.common.http.Constants;
import com.cyvirel.baseframework.router.interfaces.impl.ImplComponentsSchemeHandler;
import com.cyvirel.baseframework.router.model.PageRouterRequest;
import com.cyvirel.baseframework.router.utils.RootComponentJumping;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentsRouterTest {

    /** A page of the host app, known to the router by its meta-data key. */
    public static void addHostPage(String name, int key) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo page = new ActivityInfo();
        page.name = name;
        page.packageName = app.getPackageName();
        page.metaData = new Bundle();
        // The key is stored as an int, but requests name it as the string "31002", so the router
        // has to match the two forms.
        page.metaData.putInt(Constants.Components.COMPONENTS_KEY_1, key);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(page);
    }

    /** Runs the scan that the start asks for. */
    public static void scan() {
        // Calls onHandleIntent directly on the created service, so the scan runs at once on the
        // test thread instead of on the IntentService worker thread.
        Robolectric.buildIntentService(ComponentsManageService.class).create().get().onHandleIntent(new Intent());
    }

    @Test
    public void theScanRoutesEasaRequestsByActivityNameOrKeyWithTheirExtras() {
        addHostPage("com.example.host.OrderActivity", 31002);
        scan();
        assertTrue(ComponentsSellerManageCenter.INSTANCE.getSubRouter().isActivated());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("orderId", "o1");
        assertTrue(RootComponentJumping.INSTANCES.onJump(from,
                new PageRouterRequest(Constants.Components.SELLER_SUB_ROUTER_NAME, "31002", extras)));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals("com.example.host.OrderActivity", started.getComponent().getClassName());
        assertEquals("o1", started.getStringExtra("orderId"));

        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK, and
        // the assertion below checks that the router adds it.
        assertTrue(RootComponentJumping.INSTANCES.onJump(from.getApplicationContext(),
                new PageRouterRequest(Constants.Components.SELLER_SUB_ROUTER_NAME, WebActivity.class.getName(), extras)));
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        assertFalse(RootComponentJumping.INSTANCES.onJump(from,
                new PageRouterRequest(Constants.Components.SELLER_SUB_ROUTER_NAME, "99999", extras)));
        assertFalse(RootComponentJumping.INSTANCES.onJump(from, new PageRouterRequest("other", "31002")));
        // Neither refused jump may leave a started intent behind.
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void aPathNoComponentHandlesIsRoutedAsTheBackupHandlerAnswers() {
        scan();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouterRequest request = new PageRouterRequest(Constants.Components.SELLER_SUB_ROUTER_NAME, "99999");
        // The lambda takes the place of the backup handler. For an unmatched path, its return
        // value alone decides what onParse returns.
        assertTrue(new ImplComponentsSchemeHandler().onParse(from, request, (context, backUp, none) -> true));
        assertFalse(new ImplComponentsSchemeHandler().onParse(from, request, (context, backUp, none) -> false));
    }
}
