/*
 * Declares a logging contract with no implementation shown. init returns an XLogConfig, and the
 * other methods take message-and-argument lists, a Throwable, or JSON, XML, map or list values.
 */
package ldd.mark.slothintelligentfamily.log;

import java.util.List;
import java.util.Map;

public interface Printer {

    XLogConfig init();

    String getFormatLog();

    void v(String msg, Object... args);

    void d(String msg, Object... args);

    void i(String msg, Object... args);

    void w(String msg, Object... args);

    void e(String msg, Object... args);

    void e(Throwable throwable, String msg, Object... args);

    void wtf(String msg, Object... args);

    void json(String json);

    void xml(String xml);

    void map(Map map);

    void list(List list);
}
