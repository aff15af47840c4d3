/*
 * Exception that carries an ErrorType along with its message, so a handler can branch on
 * getErrorType(). The message always comes from errorType.getMsg(); the varargs constructors use
 * it as a String.format pattern filled with values.
 */
package site.melradex.yw.utils.mdid2;

public class DeviceException extends Exception {

    private final ErrorType errorType;

    public DeviceException(ErrorType errorType) {
        super(errorType.getMsg());
        this.errorType = errorType;
    }

    public DeviceException(ErrorType errorType, Object... values) {
        super(String.format(errorType.getMsg(), values));
        this.errorType = errorType;
    }

    /**
     * Java picks this constructor over the varargs one when a Throwable is passed, so the argument
     * becomes the cause and not a format value.
     */
    public DeviceException(ErrorType errorType, Throwable throwable) {
        super(errorType.getMsg(), throwable);
        this.errorType = errorType;
    }

    public DeviceException(ErrorType errorType, Throwable throwable, Object... values) {
        super(String.format(errorType.getMsg(), values), throwable);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
