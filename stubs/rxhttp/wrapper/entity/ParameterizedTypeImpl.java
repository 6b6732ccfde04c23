// Stand-in for RxHttp's rxhttp.wrapper.entity.ParameterizedTypeImpl.
package rxhttp.wrapper.entity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {

    private final Type rawType;
    private final Type[] actualTypeArguments;

    public ParameterizedTypeImpl(Type rawType, Type... actualTypeArguments) {
        this.rawType = rawType;
        this.actualTypeArguments = actualTypeArguments;
    }

    /**
     * Each type is the argument of the one before it: get(A, B, C) is A&lt;B&lt;C&gt;&gt;.
     */
    public static ParameterizedTypeImpl get(Type rawType, Type... types) {
        if (types.length == 1) {
            return new ParameterizedTypeImpl(rawType, types[0]);
        }
        return new ParameterizedTypeImpl(rawType, get(types[0], Arrays.copyOfRange(types, 1, types.length)));
    }

    @Override
    public Type[] getActualTypeArguments() {
        return actualTypeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
