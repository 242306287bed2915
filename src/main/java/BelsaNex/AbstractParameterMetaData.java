package BelsaNex;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

/**
 * SQL参数元数据类
 *
 */
public abstract class AbstractParameterMetaData implements ParameterMetaData {
    private boolean closed = false;
    //保存了与参数有关的类型信息
    private TypeRegistry typeRegistry;
    //保存的参数数组
    private List<ParameterInfo> parameters;

    /**
     * 构造函数
     * @param parameters 参数数组
     * @param typeRegistry 数据类型映射集合
     */
    public AbstractParameterMetaData(List<ParameterInfo> parameters, TypeRegistry typeRegistry) {
        this.parameters = parameters;
        this.typeRegistry = typeRegistry;
    }
    
    public int getParameterCount() throws SQLException {
        return parameters != null ? parameters.size() : 0;
    }
    
    /**
     * 获取指定参数的JDBC类名
     * @param param 从1开始的参数位置
     */
    public String getParameterClassName(int param) throws SQLException {
        FieldInfo info = getParameterInfo(param);
        if (info != null)
            return JdbcTypes.javaClassName(info.getSqlType());
        else
            return JdbcTypes.javaClassName(Types.VARCHAR);
    }
    
    /**
     * 获取参数模式
     * @param param 从1开始的参数位置
     */
    public int getParameterMode(int param) throws SQLException {
        return ParameterMetaData.parameterModeIn;
    }
    
    /**
     * 返回对应的java.sql.Types定义的参数类型
     * @param param 从1开始的参数位置
     */
    public int getParameterType(int param) throws SQLException {
        FieldInfo info = getParameterInfo(param);
        if (info != null)
            return info.getSqlType();
        else
            return Types.VARCHAR;
    }
    
    /**
     * 获取SQL类型名称
     * @param param 从1开始的参数位置
     */
    public String getParameterTypeName(int param) throws SQLException {
        int i = Types.VARCHAR;
        FieldInfo info = getParameterInfo(param);
        if (info != null)
            i = info.getSqlType();
        try {
            return SqlTypeNames.nameOf(i);
        } catch (Exception e) {
            throw ErrorFactory.wrap(e);
        }
    }
    
    public int getPrecision(int param) throws SQLException {
        FieldInfo info = getParameterInfo(param);
        if (info != null)
            return info.getPrecision();
        else
            return 0;
    }
    
    public int getScale(int param) throws SQLException {
        FieldInfo info = getParameterInfo(param);
        if (info != null)
            return info.getScale();
        else
            return 0;
    }
    
    /**
     * 获取参数是否可为空
     * @param param 从1开始的参数位置
     */
    public int isNullable(int param) throws SQLException {
        FieldInfo info = getParameterInfo(param);
        if (info != null) {
            if (info.isNullable())
                return ParameterMetaData.parameterNullable;
            else
                return ParameterMetaData.parameterNoNulls;
        } else
            return ParameterMetaData.parameterNullableUnknown;
    }
    
    /**
     * 获取参数是否为有符号类型
     * @param param 从1开始的参数位置
     */
    public boolean isSigned(int param) throws SQLException {
        return false;
    }
    
    /**
     * 检查此对象是否是指定Class的包装器。
     * @param iface 包装器类
     * @return boolean
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this);
    }
    
    /**
     * 返回实现给定接口的对象
     * @param  iface 类的Class类名称
     * @return     	 an object that implements the interface
     */
	public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isAssignableFrom(getClass()))
            return iface.cast(this);
        throw new SQLException("Cannot unwrap to " + iface.getName());
    }

    /**
     * 检查索引范围
     * @param param 从1开始的参数位置
     */
    void checkIndex(int param) throws SQLException {
        int count = getParameterCount();
        if (param < 1 || param > count) {
            throw ErrorFactory.invalidArgument(
            		Messages.format("Index [{0}] in the parameter metadata is out of range.", param));
        }
    }

    private FieldInfo getParameterInfo(int param) throws SQLException {
        checkIndex(param);
        if (parameters != null && typeRegistry != null) {
            String name = parameters.get((param - 1)).getName();
            if (typeRegistry.contains(name)) {
                try {
                    return (FieldInfo) typeRegistry.get(name);
                } catch (Exception ex) {
                    throw ErrorFactory.wrap(ex);
                }
            }
        }
        return null;
    }
}
