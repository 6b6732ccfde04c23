/*
 * A plain bean holding a file name and its time as strings; both are null until set, and nothing
 * is checked or formatted.
 */
package tw.com.pelnovan.IPCamViewer.didihu;

/**
 * A saved file name with its time, as Commont stores them.
 */
public class SaveFileTimeItem {

    private String fileName;
    private String fileTime;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileTime() {
        return fileTime;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }
}
