package tw.com.pelnovan.IPCamViewer.FileBrowser.Model;

import org.w3c.dom.Node;

/**
 * Element names used in a file listing.
 */
public interface FileViewerElement {

    /**
     * Elements of a directory listing.
     */
    enum DirectoryElement implements FileViewerElement {
        file,
        amount;

        public boolean matches(Node node) {
            return node.getNodeName().equalsIgnoreCase(name());
        }

    }

    /**
     * Elements describing a single file.
     */
    enum FileElement implements FileViewerElement {
        name,
        format,
        size,
        attr,
        time;

        public boolean matches(Node node) {
            return node.getNodeName().equalsIgnoreCase(name());
        }

    }

}
