package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Getui's {@code com.igexin.sdk.PushManager} (the push service is not served here and is
 * not rebuilt): it keeps what is set (on/off, alias, silent time, feedback, the intent service) and
 * reports it back; no network. The client id is the one the caller gives with
 * {@link #setClientid(Context, String)}, as the push server would issue it; messages reach
 * {@link GTIntentService} from the caller.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean pushOn;
    private String clientId;
    private String alias;
    private int silentBeginHour = -1;
    private int silentDuration;
    private Class<? extends GTIntentService> intentService;
    private final List<String> feedbacks = new ArrayList<>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only marks push as on in this stub, unlike Getui, whose initialize starts its push service
     * and connects to its server.
     */
    public void initialize(Context context) {
        pushOn = true;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    public Class<? extends GTIntentService> getPushIntentService() {
        return intentService;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    /**
     * Sets the id the push server issued to this device; null until then.
     */
    public void setClientid(Context context, String clientid) {
        this.clientId = clientid;
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    /**
     * Unbinds the alias if it is the bound one; isSelf is kept for the callers' form.
     */
    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (this.alias == null || !this.alias.equals(alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Silence from beginHour for duration hours, each 0..23; other values are refused and the
     * previous silent time stays.
     */
    public boolean setSilentTime(Context context, int beginHour, int duration) {
        if (beginHour < 0 || beginHour > 23 || duration < 0 || duration > 23) {
            return false;
        }
        silentBeginHour = beginHour;
        silentDuration = duration;
        return true;
    }

    /**
     * The silent period's first hour, or -1 when none is set.
     */
    public int getSilentBeginHour() {
        return silentBeginHour;
    }

    public int getSilentDuration() {
        return silentDuration;
    }

    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        feedbacks.add(taskid + ":" + messageid + ":" + actionid);
        return true;
    }

    /**
     * The feedback sent so far, each as "taskid:messageid:actionid".
     */
    public List<String> getFeedbacks() {
        return feedbacks;
    }
}
