/*
 * Evaluates an integer expression of non-negative decimal literals, + - * / % and parentheses with
 * two stacks: operands kept as strings and pending operators. An operator is applied only when an
 * operator of equal or lower precedence, a closing parenthesis or the end of input forces it, so *
 * / % bind tighter than + - and equal operators run left to right.
 */
package com.quamenia.ad;

import java.util.Stack;

/**
 * 表达式求值
 */
public class ExpressionEvaluator {

    /**
     * Any other character, spaces included, throws RuntimeException; an empty string or an
     * operator lacking two operands throws EmptyStackException, and / or % by zero throws
     * ArithmeticException. Example "2+3*4": * outranks +, so at the end 3*4=12 is reduced first,
     * then 2+12=14.
     */
    public static int evaluate(String expression) {
        Stack<String> result = new Stack<>();
        Stack<String> operatorStack = new Stack<>();
        int len = expression.length();

        // Loop through the expression
        for (int i = 0; i < len; i++) {
            char c = expression.charAt(i);

            // 操作数字
            if (c >= '0' && c <= '9') {
                // Digits are gathered greedily, so "123" is one operand; a literal beyond int
                // range fails in parseInt. There is no unary minus: in "-5" the - finds no left
                // operand.
                String num = "" + c;
                while (i + 1 < len) {
                    char n = expression.charAt(i + 1);
                    if (n >= '0' && n <= '9') {
                        num += n;
                        i++;
                    } else {
                        break;
                    }
                }
                result.push(num);
            } else if (c == '(') {
                operatorStack.push("" + c);
            } else if (c == ')') {    // 操作 )
                // Reduces back to the matching '('; a ')' with no '(' before it empties the
                // operator stack and peek throws EmptyStackException.
                while (!operatorStack.peek().equals("(")) {
                    String operator = operatorStack.pop();
                    int num2 = Integer.parseInt(result.pop());
                    int num1 = Integer.parseInt(result.pop());

                    result.push("" + applyOperator(num1, operator, num2));
                }

                operatorStack.pop();    // 移除 (
            } else if (isOperator(c)) {  // 操作符
                if (operatorStack.empty()) {
                    operatorStack.push("" + c);
                } else {
                    String operatorCurrent = "" + c;
                    String operatorTop = operatorStack.peek();

                    float operatorCurrentPrecedence = precedence(operatorCurrent);
                    float operatorTopPrecedence = precedence(operatorTop);

                    if (operatorCurrentPrecedence > operatorTopPrecedence) { // 当前权值大于之前的
                        operatorStack.push(operatorCurrent);             // 输入堆栈不执行
                    } else {   // 当前权值等于或小于之前的
                        // Using <= makes equal operators left-associative: in "8-3-2" the second -
                        // first reduces 8-3=5, then 5-2=3, not 8-(3-2)=7. A '(' on the stack has
                        // precedence 0, which halts the loop at a parenthesis.
                        while (!operatorStack.empty() &&
                                operatorCurrentPrecedence <= precedence(operatorStack.peek())) {
                            String operator = operatorStack.pop();
                            int num2 = Integer.parseInt(result.pop());
                            int num1 = Integer.parseInt(result.pop());
                            result.push("" + applyOperator(num1, operator, num2));
                        }

                        operatorStack.push(operatorCurrent);
                    }
                }
            } else { // Any other invalid symbol/character will terminate the search
                throw new RuntimeException("无法识别" + c);
            }
        }

        while (!operatorStack.empty()) {
            String operator = operatorStack.pop();
            int num2 = Integer.parseInt(result.pop());
            int num1 = Integer.parseInt(result.pop());
            result.push("" + applyOperator(num1, operator, num2));
        }

        return Integer.parseInt(result.pop());
    }

    // 优先等级
    private static float precedence(String operator) {
        switch (operator) {
            case "+":
            case "-":
                return 1;

            case "*":
            case "/":
            case "%":
                return 2;

            case "(":
                return 0;
        }

        return -1;
    }

    // 数学运算
    private static int applyOperator(int number1, String operator, int number2) {
        switch (operator) {
            case "+":
                return number1 + number2;

            case "-":
                return number1 - number2;

            case "*":
                return number1 * number2;

            case "/":
                // Division and remainder truncate toward zero, e.g. 7/2=3 and -7%2=-1; sums and
                // products outside int range wrap.
                return number1 / number2;

            case "%":
                return number1 % number2;
        }

        return 0;
    }

    // 确定这是一个操作符号
    private static boolean isOperator(char c) {
        return (c == '+' || c == '-' || c == '*' || c == '/' || c == '%');
    }
}
