/*
 * Merges the unzipped server package into the local package, using the per-host resource maps held
 * in BridgeResourceCaches. For each server host, every local resource of that host is first marked
 * for deletion. Each server resource is then copied over its local counterpart or written as a new
 * file, and unmarked. Finally the server resource.json replaces the local configuration, the files
 * still marked are deleted, and the server folder is removed.
 */
package com.cyvirel.offline.weboffline.impl;

import com.ea.net.utils.FileUtils;
import com.cyvirel.offline.weboffline.constants.Constant;
import com.cyvirel.offline.weboffline.entity.RequestResource;
import com.cyvirel.offline.weboffline.utils.BridgeResourceCaches;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 本地包与服务器下载的包合并
 *
 */
public class MergeResFile {


    /** 资源包合并
     * 3. 压缩包合并到本地包
     */
    public static boolean mergeResFile() throws Exception{
     Logger.d("webVieCache " + "开始合并资源包");
     BridgeResourceCaches mBridgeResourceCaches = BridgeResourceCaches.INSTANCES;
     Map<String, Map<String, RequestResource>> mapLocalHost = mBridgeResourceCaches.getMapLocalHost();//本地的host
     Map<String, Map<String, RequestResource>> mapServerHost = mBridgeResourceCaches.getMapServerHost();//服务器的host
     Map<String,String> mapLocalNeedDel = new HashMap<>();

     FileUtils mFileUtils = FileUtils.INSTANCE;
     String sdcardPath = mFileUtils.getSDPath();
     for(Map.Entry<String,Map<String,RequestResource>> hostServerEntry : mapServerHost.entrySet()){

         String host = hostServerEntry.getKey();
         Logger.d("webVieCache " + "本地服务端资源包hostServerEntry::"+host);
         // Hosts that exist only locally are never visited, so their files are never marked or
         // deleted.
         Map<String,RequestResource> localResEntry = mapLocalHost.get(host);

         if(null != localResEntry&&localResEntry.size()>0){
            for (Map.Entry<String, RequestResource> entry : localResEntry.entrySet()) {

                String resFullPath =sdcardPath+Constant.LOCAL_FOLDER_ROOT_CONTENT_PATH+File.separator+ host+File.separator+entry.getKey() ;
                // Key and value are the same full path, so the later remove by checkPath can
                // unmark it; both paths must be built identically. Example: for host a.com and key
                // js/app.js, the path SD root + local content path + /a.com/js/app.js is marked,
                // then unmarked if the server lists js/app.js for a.com.
                mapLocalNeedDel.put(resFullPath,resFullPath);
            }
         }
         Map<String,RequestResource> serverResEntry = hostServerEntry.getValue();
         // A host whose server map is null keeps all its local files marked, so they are deleted
         // at the end.
         if (null == serverResEntry) {
             continue;
         }
         for(Map.Entry<String,RequestResource> entry : serverResEntry.entrySet()){

             String resPath = entry.getKey();
             String localContentPath = Constant.LOCAL_FOLDER_ROOT_CONTENT_PATH+File.separator+host;

             String checkPath = sdcardPath + localContentPath+File.separator + resPath;//要覆盖的目标资源路径
             String targetPath = sdcardPath+Constant.SERVER_FOLDER_ROOT_CONTENT_PATH + File.separator + host + File.separator + resPath;
             Logger.d("webVieCache " + "目标文件::"+targetPath);
             // Existing files are overwritten in place by channel copy. New files go through
             // inputSD, which receives the content-relative directory without the SD root.
             if(new File(checkPath).exists()){
                 Logger.d("webVieCache " + "覆盖旧文件::"+checkPath);
                 FileUtils.INSTANCE.fileChannelCopy(new File(targetPath),new File(checkPath));
             }else{
                 try{
                     Logger.d("webVieCache " + "添加新文件::");
                     FileInputStream fis = new FileInputStream(new File(targetPath));
                     FileUtils.INSTANCE.inputSD(localContentPath,resPath,fis);
                 }catch (Exception e){
                     e.printStackTrace();
                 }
             }
             // Unmarking happens for every server entry, whatever the copy outcome.
             mapLocalNeedDel.remove(checkPath);
         }

     }

        File  resource = new File(sdcardPath+File.separator+ Constant.SERVER_FOLDER_ROOT_CONTENT_PATH+File.separator+"resource.json");
        File  copyResource = new File(sdcardPath+File.separator+Constant.LOCAL_FOLDER_ROOT_CONTENT_CONFIGURE_PATH);
        // After this copy the local configuration describes the merged package, and
        // CheckLocalResAction reads it on the next check.
        FileUtils.INSTANCE.fileChannelCopy(resource,copyResource);

        for (Map.Entry<String, String> deleteEntry : mapLocalNeedDel.entrySet()) {
            FileUtils.INSTANCE.deleteFile(deleteEntry.getKey());
            Logger.e("webVieCache " + "删除文件：："+deleteEntry.getKey());
        }


        // Runs only after every copy and delete, removing the zip and the unzipped copy together.
        FileUtils.INSTANCE.delete(new File(sdcardPath+Constant.SERVER_FOLDER_ROOT_PATH));

        // The method has no false path. Errors can only surface as thrown exceptions, which
        // DownLoadResult catches and answers with FlowErrorHandler.
        return true;
  }
}
