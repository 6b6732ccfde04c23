/*
 * Describes the upload state of a file sent in fragments: an overall status, the full file URL
 * once known, and one Burst entry per fragment with its id, sequence number, upload status and
 * MD5. It extends CommonEntity itself yet also sits in the data field of
 * FileBurstDetailCheckEntity. Its toString nests each Burst's toString, which helps when logging
 * the state.
 */
package com.branefen.libaccount.http.entity.fileupload;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class FileBurstDetailEntity extends CommonEntity {
    /**
     * A primitive int, so it reads 0 when the value was never set.
     */
    public int fileUploadStatus;// 文件上传状态
    public String fileUrl; //文件完整url地址
    /**
     * May be null when no fragments are listed. toString then prints null, and iterating it
     * without a check throws NullPointerException.
     */
    public List<Burst> listFragmentDetail;// 分片列表

    public int getFileUploadStatus() {
        return fileUploadStatus;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public List<Burst> getListFragmentDetail() {
        return listFragmentDetail;
    }

    public void setFileUploadStatus(int fileUploadStatus) {
        this.fileUploadStatus = fileUploadStatus;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setListFragmentDetail(List<Burst> listFragmentDetail) {
        this.listFragmentDetail = listFragmentDetail;
    }

    /**
     * A static nested class, so a Burst can be created without an enclosing FileBurstDetailEntity.
     */
    public static class Burst {
        public int id; // 分片Id
        /**
         * fragmentNum gives the fragment's place in the file, separate from its id. Ordering by
         * one says nothing about the other.
         */
        public int fragmentNum; // 分片序号
        public int upStatus; // 分片上传状态
        public String fragmentMD5; // 分片md5值

        public String getFragmentMD5() {
            return fragmentMD5;
        }

        public int getFragmentNum() {
            return fragmentNum;
        }

        public int getId() {
            return id;
        }

        public int getUpStatus() {
            return upStatus;
        }

        public void setFragmentMD5(String fragmentMD5) {
            this.fragmentMD5 = fragmentMD5;
        }

        public void setFragmentNum(int fragmentNum) {
            this.fragmentNum = fragmentNum;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUpStatus(int upStatus) {
            this.upStatus = upStatus;
        }

        @Override
        public String toString() {
            // Quotes only the string field fragmentMD5, so a null MD5 shows as 'null' in quotes.
            return "Burst{" +
                    "id=" + id +
                    ", fragmentNum=" + fragmentNum +
                    ", upStatus=" + upStatus +
                    ", fragmentMD5='" + fragmentMD5 + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // String concatenation calls the list's toString, which for standard List types prints
        // each element through Burst.toString.
        return "FileBurstDetailEntity{" +
                "fileUploadStatus=" + fileUploadStatus +
                ", fileUrl='" + fileUrl + '\'' +
                ", listFragmentDetail=" + listFragmentDetail +
                '}';
    }
}
