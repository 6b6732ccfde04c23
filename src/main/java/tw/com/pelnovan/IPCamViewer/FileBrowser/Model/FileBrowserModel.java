/*
 * Parses one XML listing page with the platform DOM parser, all inside the constructor, into
 * FileNode objects and a file count. It throws ModelException when the text is null, cannot be
 * parsed, or has an amount that is not a number. Only the direct children of the root element are
 * examined: FileViewerElement.DirectoryElement decides which child is a file and which is the
 * amount, and FileNode reads each file.
 */
package tw.com.pelnovan.IPCamViewer.FileBrowser.Model;

import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * One page of the camera's file listing. The camera answers a "dir" command with XML whose root
 * holds a file element per file (name, format, size, attr, time) and an amount element with the
 * number of files on the page.
 */
public class FileBrowserModel {

    /**
     * A listing or a file entry that lacks a part or names an unknown format.
     */
    public static class ModelException extends Exception {
    }

    /** The files of the page, in the camera's order; entries that could not be read are left out. */
    public ArrayList<FileNode> fileNodes = new ArrayList<>();

    /** The amount the camera reported, or the number of file elements when it reported none. */
    public int amount = -1;

    public FileBrowserModel(String xml) throws ModelException {
        if (xml == null) {
            throw new ModelException();
        }
        Document document;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // Unreadable answers are reported as ModelException only, not printed as well.
            builder.setErrorHandler(new DefaultHandler());
            // The text is trimmed first because XML allows nothing before the declaration, so
            // leading whitespace would make the parse fail.
            document = builder.parse(new ByteArrayInputStream(xml.trim().getBytes("UTF-8")));
        } catch (Exception e) {
            throw new ModelException();
        }
        NodeList children = document.getDocumentElement().getChildNodes();
        int files = 0;
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Text, comment and other non-element nodes are skipped, including the whitespace
            // between elements.
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if (FileViewerElement.DirectoryElement.file.matches(child)) {
                // The count goes up before FileNode is built, so it includes entries that are then
                // dropped: three file elements with one unreadable give files = 3 but only two
                // fileNodes.
                files++;
                try {
                    fileNodes.add(new FileNode(child));
                } catch (ModelException e) {
                    Log.i("FileBrowserModel", "Ignoring unreadable file entry");
                }
            } else if (FileViewerElement.DirectoryElement.amount.matches(child)) {
                try {
                    // If there is more than one amount element, the later one overwrites the
                    // earlier.
                    amount = Integer.parseInt(child.getTextContent().trim());
                } catch (NumberFormatException e) {
                    throw new ModelException();
                }
            }
        }
        if (amount < 0) {
            // Also used when the camera reported a negative amount, for example -1, because that
            // still fails the < 0 test.
            amount = files;
        }
    }
}
