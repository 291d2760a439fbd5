/*
 * Shows tagged dialogs one at a time in insertion order. show picks the first proxy that still
 * wants showing, and acts only if no other proxy is currently showing. Its dismiss listener calls
 * show again, so closing one dialog starts the next. A proxy that fails to show is marked
 * dismissed and the queue moves on.
 */
package com.cyvirel.widget;

import java.util.Collection;
import java.util.LinkedHashMap;

public class QueueDialogManager {
    private LinkedHashMap<String,DialogProxy> tags = new LinkedHashMap<>();

    public void addDialog(String tag, DialogProxy dialog){
        // Re-adding an existing tag replaces the proxy but keeps its original place, because
        // LinkedHashMap keeps insertion order on re-put.
        tags.put(tag,dialog);
    }

    public DialogProxy getDialogByTag(String tag){
        DialogProxy target = null;
        if(tags.containsKey(tag)) target = tags.get(tag);
        return target;
    }

    public void removeDialog(String tag){
        if(tags.containsKey(tag)) tags.remove(tag);
    }

    public void show(){
        DialogProxy showDialog= getNext();
        if(showDialog!=null && !hasOtherDialogShow()){
            showDialog.setDismissListener(new DialogProxy.IDialogDismissListener() {
                @Override
                public void dismiss() {
                    show();
                }
            });
            if(!showDialog.show()){
                // A dialog that cannot show gives its turn to the next one
                showDialog.setStatus(DialogStatus.DISMISS);
                // The recursion ends because each failure marks one proxy DISMISS, which
                // isNeedShow rejects, so there is at most one call per queued proxy.
                show();
            }
        }
    }
    public DialogProxy getNext(){
        if(!tags.isEmpty()){
            Collection<DialogProxy> values = tags.values();
            // Follows insertion order, so earlier tags win. Dismissed proxies stay in the map but
            // are skipped.
            for(DialogProxy dialog : values){
                if(dialog.isNeedShow()){
                    return dialog;
                }
            }
        }
        return null;
    }

    public boolean hasOtherDialogShow(){
        boolean result = false;
        if(!tags.isEmpty()){
            Collection<DialogProxy> values = tags.values();
            for(DialogProxy dialog : values){
                if(dialog.isShowing()){
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

}
