package cn.renrador.pen.handler;

import cn.renrador.pen.service.PenServiceContract.PenService;
import cn.renrador.pen.utils.ByteUtils;

/**
 * Link in a chain of responsibility; a handler either consumes the data or may pass it on to next.
 */
public abstract class BaseHandler<D> {

    /**
     * Null at the end of the chain, so subclasses must check it before forwarding.
     */
    protected BaseHandler<D> next;
    protected PenService service;
    protected ByteUtils penUtils;

    public BaseHandler(PenService service) {
        this.service = service;
        this.penUtils = new ByteUtils();
    }

    public void setNext(BaseHandler<D> next) {
        this.next = next;
    }

    public abstract void handle(D data);

    /**
     * Untyped entry that most reply handlers take and forward through: hands the data to handle.
     */
    @SuppressWarnings("unchecked")
    public void onReceive(Object data) {
        handle((D) data);
    }
}
