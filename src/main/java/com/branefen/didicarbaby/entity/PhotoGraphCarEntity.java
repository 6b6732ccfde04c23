/*
 * Wraps one PhotoGraph result, reachable as the public field results or through getResult and
 * setResult.
 */
package com.branefen.didicarbaby.entity;

public class PhotoGraphCarEntity extends EntityObject{
    
    public PhotoGraph results;
    
    public PhotoGraph getResult() {
        return results;
    }

    public void setResult(PhotoGraph results) {
        this.results = results;
    }
    
    @Override
    public String toString() {
        return "PhotoGraphCarEntity [result=" + results + "]";
    }

    /**
     * A non-static inner class holding one int, sendResult, which getUrl and setUrl read and
     * write.
     */
    public class PhotoGraph{
        private int sendResult;

        public int getUrl() {
            return sendResult;
        }

        public void setUrl(int sendResult) {
            this.sendResult = sendResult;
        }

        @Override
        public String toString() {
            return "MapUrl [sendResult=" + sendResult + "]";
        }
    }
}
