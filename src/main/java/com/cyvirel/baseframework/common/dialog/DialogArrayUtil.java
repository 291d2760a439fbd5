/*
 * Queues dialogs at five priority levels and shows them one at a time. Each level is a linked list
 * behind an empty head node; put appends to the tail, and show takes the first queued dialog from
 * the lowest-numbered non-empty level. Every queued dialog gets a dismiss listener that clears the
 * showing state and, unless its terminate flag is set, shows the next one, so the queue drains
 * itself. After show has run once, later put calls start showing again on their own whenever
 * nothing is on screen; pause stops show from doing anything, and clean empties all levels.
 */
package com.cyvirel.baseframework.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

public class DialogArrayUtil {
    /**
     * Empty head nodes, one per level; index 0 is searched first by show.
     */
    private static volatile Node[] nodes = new Node[]{
            new Node(),
            new Node(),
            new Node(),
            new Node(),
            new Node()};
    private static volatile Node showingNode;
    private static volatile boolean isShowing = false;
    /**
     * Set by the first show call that is not paused, and cleared only by clean.
     */
    private static volatile boolean hasShow = false;
    private static volatile boolean pause = false;

    private DialogArrayUtil() {

    }

    public static void put(int level, Dialog dialog) {
        put(level, dialog, false);
    }

    public static void put(int level, Dialog dialog, boolean terminate) {
        put(level, dialog, terminate, null);
    }

    public static void put(int level, Dialog dialog, boolean terminate, OnDismissListener onDismissListener) {
        if (dialog != null) {
            // Out-of-range levels are clamped, so level 7 goes to index 4 and level -2 goes to
            // index 0.
            if (level < 0) {
                level = 0;
            }
            if (level > 4) {
                level = 4;
            }
            Node temp = nodes[level];
            while (temp.next != null) {
                temp = temp.next;
            }
            temp.next = new Node(dialog, terminate, onDismissListener);
            if (hasShow && !isShowing) {
                show();
            }
        }
    }

    public static void show() {
        if (pause) return;
        hasShow = true;
        for (Node head : nodes) {
            if (head.next != null) {
                Node temp = head.next;
                // The node is unlinked before show is called, so a dialog that throws from show is
                // dropped from the queue rather than retried.
                head.next = temp.next;
                try {
                    temp.dialog.show();
                } catch (Exception e) {
                    //显示失败时跳过该弹窗，继续显示下一个
                    show();
                    return;
                }
                showingNode = temp;
                isShowing = true;
                return;
            }
        }
    }

    /**
     * Resuming does not show anything by itself; the next show call or put call does.
     */
    public static void setPause(boolean pause) {
        DialogArrayUtil.pause = pause;
    }

    public static void setTerminate(Dialog dialog, boolean terminate) {
        // The showing dialog is checked first, then the queues in level order, and only the first
        // matching node changes; a dialog that is not found is ignored.
        if (showingNode != null && showingNode.dialog == dialog) {
            showingNode.terminate = terminate;
        } else {
            for (Node head : nodes) {
                Node temp = head.next;
                while (temp != null) {
                    if (temp.dialog == dialog) {
                        temp.terminate = terminate;
                        return;
                    } else {
                        temp = temp.next;
                    }
                }
            }
        }
    }

    public static void clean() {
        for (Node node : nodes) {
            node.next = null;
        }
        // A dialog already on screen stays open; when it is dismissed its listener still runs and,
        // unless it is terminating, calls show again.
        showingNode = null;
        isShowing = false;
        hasShow = false;
    }

    private static class Node {
        Dialog dialog;
        boolean terminate;
        Node next;
        OnDismissListener onDismissListener;

        Node() {

        }

        Node(Dialog dialog, boolean terminate, OnDismissListener onDismissListener) {
            this.dialog = dialog;
            this.terminate = terminate;
            this.onDismissListener = onDismissListener;
            // This replaces any dismiss listener already set on the dialog; callers pass their own
            // through onDismissListener instead.
            initDialog();
        }

        void initDialog() {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The state is cleared before show so that the next dialog can set it; the
                    // caller's listener runs only after the next dialog has been shown.
                    isShowing = false;
                    showingNode = null;
                    if (!terminate) {
                        show();
                    }
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss(dialog);
                    }
                }
            });
        }
    }

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }
}
