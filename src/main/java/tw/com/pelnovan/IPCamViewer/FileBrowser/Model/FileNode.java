/*
 * Holds one entry of a file listing, its name, format, size and attribute text, set either from
 * explicit values or by handing a DOM node to the base class.
 */
package tw.com.pelnovan.IPCamViewer.FileBrowser.Model;

import app.filebrowser.FileNodeBase;

import org.w3c.dom.Node;

public class FileNode extends FileNodeBase {

    public enum Format {
        mov,
        avi,
        mp4,
        jpeg,
        all
    }

    public Format format;
    public String name;
    public long size;
    public String attributes;
    public boolean directory;

    /**
     * Passes a null node to the base class and fills the fields from the arguments; directory
     * keeps its default false.
     */
    public FileNode(String name, Format f, long size, String time, String attr) throws FileBrowserModel.ModelException {
        super(null);
        this.name = name;
        format = f;
        this.size = size;
        attributes = attr;
    }

    public FileNode(Node node) throws FileBrowserModel.ModelException {
        super(node);
    }

}
