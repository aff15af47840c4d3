/*
 * Static helpers for collections and arrays: emptiness checks, filtering, mapping into lists,
 * sets, maps or arrays, merging, fixed-size splitting and comma joining, plus wrappers that run
 * onCreate through Instrumentation. Mapping helpers take a MapListener and filtering takes a
 * CollectionFilter; most helpers accept null input and return an empty result, and the mapping
 * ones drop null results.
 */
package com.torritor.sy.sdk.core.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ListUtil {

  public static <T> List<T> filter(Collection<T> list, CollectionFilter<T> filter) {
    if (isEmpty(list)) {
      return new ArrayList<>();
    }
    // From API level 24 (N) the stream API is used; older devices copy the input and remove
    // rejected items through the iterator, so both paths leave the caller's collection untouched
    // and return a new list.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return list.stream().filter(filter::filter).collect(Collectors.toList());
    } else {
      List<T> result = new ArrayList<>(list);
      for (Iterator<T> iterator = result.iterator(); iterator.hasNext(); ) {
        T t = iterator.next();
        if (!filter.filter(t)) {
          iterator.remove();
        }
      }
      return result;
    }
  }

  public static <T> List<T> filter(T[] arr, CollectionFilter<T> filter) {
    if (isEmpty(arr)) {
      return new ArrayList<>();
    }
    return filter(Arrays.asList(arr), filter);
  }

  /**
   * Splits into chunks of at most 1999 items, e.g. 4000 items give chunks of 1999, 1999 and 2.
   */
  public static <T> List<List<T>> inSplit(Collection<T> ts) {
    return split(ts, 1999);
  }

  public static <T> boolean isEmpty(Collection<T> collection) {
    return !isNotEmpty(collection);
  }

  public static <T> boolean isEmpty(T[] data) {
    return !isNotEmpty(data);
  }

  public static <T> boolean isNotEmpty(Collection<T> collection) {
    return collection != null && collection.size() > 0;
  }

  public static boolean isNotEmpty(Map<?, ?> map) {
    return map != null && map.size() > 0;
  }

  public static <T> boolean isNotEmpty(T[] data) {
    return data != null && data.length > 0;
  }

  /**
   * Mapped values that are null are skipped, so the result can be shorter than the input; a null
   * collection yields an empty list.
   */
  public static <R, T> List<T> map(Collection<R> collection, MapListener<R, T> listener) {
    ArrayList<T> list = new ArrayList<>();
    if (collection != null) {
      for (R data : collection) {
        T value = listener.map(data);
        if (value != null) {
          list.add(value);
        }
      }
    }
    return list;
  }

  public static <R, T> List<T> map(R[] datas, MapListener<R, T> listener) {
    ArrayList<T> result = new ArrayList<>();

    if (datas != null) {
      for (R data : datas) {
        T value = listener.map(data);
        if (value != null) {
          result.add(value);
        }
      }
    }

    return result;
  }


  /**
   * Each listener call yields a whole collection whose items are appended, flattening the results;
   * null collections are skipped, but null items inside them are kept.
   */
  public static <R, T, L extends Collection<T>> List<T> mapList(Collection<R> collection,
      MapListener<R, L> listener) {

    ArrayList<T> list = new ArrayList<>();

    if (collection != null) {
      for (R data : collection) {
        L value = listener.map(data);
        if (value != null) {
          list.addAll(value);
        }
      }
    }

    return list;
  }


  public static <R, T> Set<T> mapListToSet(Collection<R> collection,
      MapListener<R, Collection<T>> listener) {

    Set<T> list = new HashSet<>();

    if (collection != null) {
      for (R data : collection) {
        Collection<T> t = listener.map(data);
        if (t != null) {
          list.addAll(t);
        }
      }
    }

    return list;
  }

  /**
   * def follows List.toArray(T[]) rules: if it is large enough it is filled and returned,
   * otherwise a new array of its runtime type is created.
   */
  public static <R, T> T[] mapToArray(Collection<R> collection, MapListener<R, T> listener,
      T[] def) {
    return map(collection, listener).toArray(def);
  }

  /**
   * <pre>
   *     var aArr = List<AData>{
   *       {"A" 1},
   *       {"B" 2},
   *       {"C" 3},
   *       {"D" 4},
   *     }
   *
   *     var list = ListUtil.mapToSet(aArr, new ListUtil.MapListener<AData, String>(){
   *        public String map(AData data) {
   *          return data.name;
   *        }
   *     })
   *
   *     // list = { "A" "B" "C" "D" }
   * </pre>
   */
  public static <R, T> HashSet<T> mapToSet(Collection<R> collection, MapListener<R, T> listener) {
    HashSet<T> list = new HashSet<>();

    if (collection != null) {
      for (R data : collection) {
        // A null listener is tolerated and gives an empty set; duplicates collapse through the
        // element's equals and hashCode.
        if (listener != null) {
          T d = listener.map(data);
          if (d != null) {
            list.add(d);
          }
        }
      }
    }

    return list;
  }

  /**
   * @see #mapToSet(Collection, MapListener)
   */
  public static <R, T> Set<T> mapToSet(R[] collection, MapListener<R, T> listener) {
    HashSet<T> list = new HashSet<>();

    if (collection != null) {
      for (R data : collection) {
        if (listener != null) {
          T d = listener.map(data);
          if (d != null) {
            list.add(d);
          }
        }
      }
    }

    return list;
  }

  /**
   * 合并多个集合
   */
  @SafeVarargs
  public static <T> List<T> merge(Collection<T>... lists) {
    // Items keep their input order and duplicates are kept; every collection passed must be
    // non-null, since addAll of null throws.
    final ArrayList<T> result = new ArrayList<>();
    for (Collection<T> l : lists) {
      result.addAll(l);
    }
    return result;
  }

  /**
   * 合并多个集合
   */
  @SafeVarargs
  public static <T> Set<T> mergeToSet(Collection<T>... lists) {
    final Set<T> result = new HashSet<>();
    for (Collection<T> l : lists) {
      result.addAll(l);
    }
    return result;
  }

  public static void onActivityCreate(Activity activity, Bundle savedInstanceState) {
    new Instrumentation().callActivityOnCreate(activity, savedInstanceState);
  }


  public static void onApplicationCreate(Application application) {
    new Instrumentation().callApplicationOnCreate(application);
  }


  /**
   * unit must be positive. With 5 items and unit 2, page 0 takes indexes 0 to 2, page 1 takes 2 to
   * 4, and page 2 takes 4 to 5 and stops because 6 >= 5. Chunks are subList views of a private
   * copy, so later changes to the input do not reach them.
   */
  public static <T> List<List<T>> split(Collection<T> ts, int unit) {
    if (isEmpty(ts)) {
      return new ArrayList<>();
    }

    final int size = ts.size();
    int page = 0;

    List<List<T>> result = new ArrayList<>();
    final List<T> arrayList = new ArrayList<>(ts);

    while (true) {
      final int maxIndexPage = (page * unit) + unit;
      result.add(arrayList.subList(page * unit, (maxIndexPage > size ? size : maxIndexPage)));
      if ((page * unit) + unit >= size) {
        break;
      }
      page += 1;
    }
    return result;
  }

  /**
   * 分割
   *
   * @param ts       被分割集合
   * @param unit     分割的切片大小
   * @param listener 拦截器, 根据切片生成新一个对象
   * @return 被分割后的切片
   */
  public static <T, R> List<R> split(Collection<T> ts, int unit, MapListener<List<T>, R> listener) {
    // Unlike the two-argument split there is no empty check: an empty collection still makes one
    // listener call with an empty list, and a null one throws. Each chunk passed to the listener
    // is a subList view of a copy.
    int size = ts.size();
    int page = 0;
    List<R> result = new ArrayList<>();
    List<T> arrayList = new ArrayList<>(ts);

    while (true) {
      int maxIndexPage = (page * unit) + unit;
      int maxIndex = maxIndexPage > size ? size : maxIndexPage;
      result.add(listener.map(arrayList.subList(page * unit, maxIndex)));
      if (maxIndexPage >= size) {
        break;
      }
      page += 1;
    }

    return result;
  }

  /**
   * 将集合转为Map
   *
   * @param list     被转化的集合
   * @param listener 映射拦截器, 用于生成集合中的每一个对象的key
   * @param <T>      集合中的对象类型
   * @param <K>      被生成的map中的key
   * @return 转化后的Map
   */
  public static <T, K> Map<K, T> toMap(Collection<T> list, MapListener<T, K> listener) {
    Map<K, T> map = new HashMap<>();
    if (list != null) {
      for (T t : list) {
        K value = listener.map(t);
        // Items whose key is null are left out; when two items share a key, the later one replaces
        // the earlier.
        if (value == null) {
          continue;
        }
        map.put(value, t);
      }
    }
    return map;
  }

  /**
   * 将集合转为Map
   *
   * @param list          被转化的集合
   * @param keyListener   映射拦截器, 用于生成集合中的每一个对象的key
   * @param valueListener map.value 的映射拦截器
   * @param <T>           集合中的对象类型
   * @param <K>           被生成的map中的key
   * @param <V>           被生成的map中的value对象
   * @return 转化后的Map
   */
  public static <T, K, V> Map<K, V> toMap(Collection<T> list, MapListener<T, K> keyListener,
      MapListener<T, V> valueListener) {
    Map<K, V> map = new HashMap<>();
    if (list != null) {
      for (T t : list) {
        // The value is mapped first, so keyListener is not called for items whose value is null;
        // items with a null key are also left out, and a repeated key keeps the last value.
        V value = valueListener.map(t);
        if (value == null) {
          continue;
        }
        K key = keyListener.map(t);
        if (key == null) {
          continue;
        }
        map.put(key, value);
      }
    }
    return map;
  }

  /**
   * 转为字符串
   */
  public static <L> String toString(Collection<L> collection) {
    // Returns null, not an empty string, for a null or empty collection; otherwise items are
    // joined with commas through their toString, e.g. [1, 2, 3] gives 1,2,3.
    if (collection == null || collection.size() == 0) {
      return null;
    }

    return TextUtils.join(",", collection);
  }

  /**
   * 转为字符串
   */
  public static <L> String toString(Collection<L> collection, String nullValue) {
    String s = toString(collection);
    // TextUtils.isEmpty covers both the null from toString and an empty join, such as a collection
    // holding one empty string.
    if (TextUtils.isEmpty(s)) {
      s = nullValue;
    }
    return s;
  }

  /**
   * 转为字符串
   */
  @SafeVarargs
  public static <L> String toString(L... values) {
    if (values == null) {
      return null;
    }
    return toString(Arrays.asList(values));
  }

  public interface CollectionFilter<T> {

    /**
     * 是否保留
     */
    boolean filter(T t);
  }

  public interface MapListener<T, R> {

    R map(T data);
  }

}
