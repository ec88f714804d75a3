package control;

/**
 * One invocation of a UPnP action on a renderer; ActionRequest and ActionResult keep it beside the
 * response or the value it produced.
 */
public class UpnpAction {
}
