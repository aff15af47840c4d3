package site.melradex.yw.utils.mdid2;

/**
 * What went wrong while getting the OAID. A message with %s is formatted with the values given to
 * DeviceException.
 */
public enum ErrorType {
    NOT_INIT("OAID库未初始化"),
    NOT_DEPENDENCY("没有可用的OAID依赖库"),
    GET_OAID_ERROR("获取OAID异常"),
    INIT_ERROR("OAID库初始化异常"),
    NOT_EXIST("不存在任何版本的OAID依赖库"),
    MDID_1_0_10_NOT_EXIST("未找到1.0.10版OAID依赖库"),
    MDID_1_0_13_NOT_EXIST("未找到1.0.13版OAID依赖库"),
    MDID_2_0_0_NOT_CERT_GET_INSTANCE("未设置证书内容的获取接口"),
    MDID_2_0_0_NOT_CERT_CONTENT_EMPTY("证书内容为空"),
    MDID_2_0_0_CERT_INIT_RETURN_TYPE_ERROR("证书初始化返回值不是Boolean"),
    MDID_2_0_0_OAID_GET_RETURN_TYPE_NOT_STRING("OAID不是字符串"),
    MDID_2_0_0_NOT_SUPPORT_OAID_GET("设备不支持获取OAID"),
    MDID_2_0_0_GET_METHOD_RETURN_IS_NOT_INTEGER("InitSdk返回值不是Integer"),
    MDID_2_0_0_CALLBACK_INTERFACE_INVOKE_NOT_EXIST("回调接口不存在方法：%s");

    private final String msg;

    ErrorType(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
