/*
 * Fills a FileNode from the child elements of one XML DOM node that describes a file. The
 * constructor casts itself to FileNode, so it only works when the object being built is a
 * FileNode. It gathers the text of five known child elements into slots, requires all five to be
 * present, and then picks the format by comparing the trimmed text with each FileNode.Format
 * constant's toString, ignoring case. A missing element or an unknown format ends in
 * ModelException, and a null node skips parsing entirely.
 */
package app.filebrowser;

import android.util.Log;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileBrowserModel;
import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;
import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileViewerElement;

public abstract class FileNodeBase {

    public FileNodeBase(Node node) throws FileBrowserModel.ModelException {
        if (node == null) {
            // A null node returns before the fields below are reset, so they keep whatever values
            // they already held.
            return;
        }

        FileNode self = (FileNode) this;

        NodeList children = node.getChildNodes();
        // The slots are, in order, name, format, size, attr and time text; if an element appears
        // twice, the last one wins.
        String[] attPair = new String[5];

        self.name = null;
        self.format = null;
        self.size = 0;
        self.attributes = null;

        // Extract file attribute list from child nodes
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Text, comment and whitespace nodes between elements are skipped, so only element
            // children are matched.
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if (FileViewerElement.FileElement.name.matches(child)) {
                attPair[0] = child.getTextContent();
            } else if (FileViewerElement.FileElement.format.matches(child)) {
                attPair[1] = child.getTextContent();
            } else if (FileViewerElement.FileElement.size.matches(child)) {
                attPair[2] = child.getTextContent();
            } else if (FileViewerElement.FileElement.attr.matches(child)) {
                attPair[3] = child.getTextContent();
            } else if (FileViewerElement.FileElement.time.matches(child)) {
                attPair[4] = child.getTextContent();
            } else {
                Log.i("FileNode", "Ignoring unknown element: " +
                        node.getNodeName() + "/" + child.getNodeName());
            }
        }

        // Parsing is all-or-nothing: every one of the five elements must appear, even though slot
        // 3 is not copied into any field below.
        if (attPair[0] == null ||
            attPair[1] == null ||
            attPair[2] == null ||
            attPair[3] == null ||
            attPair[4] == null) {
            throw new FileBrowserModel.ModelException();
        }

        self.name = attPair[0];

        String fmtStr = attPair[1].trim();
        // Look up format in enum Format via value
        for (FileNode.Format f : FileNode.Format.class.getEnumConstants()) {
            if (f.toString().equalsIgnoreCase(fmtStr)) {
                self.format = f;
                // Long.valueOf throws an unchecked NumberFormatException for non-numeric size
                // text, which passes straight out of the constructor and is not turned into a
                // ModelException.
                self.size = Long.valueOf(attPair[2]);
                self.attributes = attPair[4];
                return;
            }
        }

        // Reached only when no Format constant matches the format text.
        throw new FileBrowserModel.ModelException();
    }

}
