/*
 * Links handlers into a singly linked list: the Builder appends each added handler to the tail
 * through setNext. build returns a chain whose handle calls only the head, so passing data onward
 * depends on each handler calling next.
 */
package cn.renrador.pen.handler;

public class HandlerChain<D> {
    private BaseHandler<D> handler;

    private HandlerChain(BaseHandler<D> handler) {
        this.handler = handler;
    }

    public void handle(D data) {
        this.handler.handle(data);
    }

    public static class Builder<D> {
        private BaseHandler<D> head = null;
        private BaseHandler<D> tail = null;

        public Builder<D> addHandler(BaseHandler<D> handler) {

            if (this.head == null) {
                this.head = this.tail = handler;
            } else {
                tail.setNext(handler);
                tail = handler;
            }

            return this;
        }

        /**
         * Needs at least one addHandler call first; otherwise head is null and handle throws
         * NullPointerException.
         */
        public HandlerChain<D> build() {
            return new HandlerChain<>(head);
        }
    }
}
