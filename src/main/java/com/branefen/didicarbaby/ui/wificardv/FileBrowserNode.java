/*
 * Base for nodes built from a DOM Node. The constructor passes a non-null node to the subclass's
 * parseNode, which therefore runs before that subclass's field initializers.
 */
package com.branefen.didicarbaby.ui.wificardv;

import org.w3c.dom.Node;

import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileBrowserModel;

public abstract class FileBrowserNode {
	protected FileBrowserNode(Node node) throws FileBrowserModel.ModelException {
		if (node != null)
			parseNode(node);
	}
	
	protected abstract void parseNode(Node node) throws FileBrowserModel.ModelException;

}
