/*
 * Declares callbacks for cache and app storage results (set, get, remove and failure), each
 * carrying an int tag alongside its data.
 */
package com.telmedex.www;

public interface DataBaseAble {
    public void SetCache_db(String code, int tag);
    public void GetCache_db(String tag_,String string, int tag);
    public void SetApp_db(String code, int tag);
    public void GetApp_db(String tag_,String string, int tag);
    public void Failure_db(String error, int tag);
    public void RemoveCache_db(String key,int tag);
    public void RemoveApp_db(String key,int tag);
}
