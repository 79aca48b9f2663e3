/*
 * Draws random integers from an inclusive range, can skip one excluded value, and can pick n
 * distinct values from a range with no repeats.
 */
package com.evmebex.android.lib.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomUtils {

    /**
     * Redraws recursively until the result differs from not, so getInt(1, 3, 2) returns only 1 or
     * 3.
     */
    public  static int getInt(int min, int max,int not){
        int randNo=getInt(min,max);
        if(randNo==not){
            randNo=getInt(min,max,not);
        }

        return randNo;
    }
    public  static int getInt(int min, int max) {
        Random random = new Random();

        // max - min + 1 must be positive. For min=1, max=6, nextInt gives 0..5, and
        // the result is 1..6.
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Throws when a..b holds fewer than n values; when it holds exactly n, all of them are
     * returned in ascending order.
     */
    public static List<Integer> getRandomNum(int a,int b,int n){
        int count = b-a +1;//间隔
        int[] array = new int[count];
        Random random = new Random();//随机数
        List<Integer> al=new ArrayList<Integer>();
        if(count < n){
            throw new ArrayIndexOutOfBoundsException("数组越界");

        }else if(count == n){

            for(int i=0;i<n;i++){

                al.add(a);

                a++;

            }

        }else{



                for(int i=0;i<count;i++){

                    array[i] = a;

                    a++;

                }

                // This is a partial shuffle: the picked slot is overwritten by the last live
                // element and the live length shrinks. For a=1, b=5, picking index 1 takes 2 and
                // moves 5 into that slot.
                for(int i=0;i<n;i++){

                    int randomNum = random.nextInt(count);

                    al.add(array[randomNum]);//把数组里随机的下标取出，放到集合中

                    array[randomNum] = array[count-1];//把已经随机到的下标进行替换

                    count--;

                }


        }
        return al;

    }

}
